-- Schema of the monk database. The model reads these tables at start-up and
-- searches them; ConvertWordHoardDatabase writes one load file per table, with
-- its columns in the order below, and ImportHTML fills html.

set names utf8mb4;

drop table if exists corpus, workpart, ancestorof, author, authors_works,
    wordclass, pos, lemma, spelling, wordformcount, authorcount, punc, word,
    html;

create table wordclass (
    id bigint not null primary key,
    tag varchar(64) not null unique,
    description varchar(255),
    majorWordClass varchar(64) not null,
    key (majorWordClass)
) default charset=utf8mb4 collate=utf8mb4_bin;

create table pos (
    id bigint not null primary key,
    tag varchar(64) not null unique,
    wordClass bigint not null,
    syntax varchar(32),
    tense varchar(32),
    mood varchar(32),
    xcase varchar(32),
    person varchar(32),
    number varchar(32),
    degree varchar(32),
    negative varchar(32),
    key (wordClass)
) default charset=utf8mb4 collate=utf8mb4_bin;

create table lemma (
    id bigint not null primary key,
    tag varchar(255) not null unique,
    headWord varchar(255) not null,
    homonym int not null,
    wordClass bigint not null,
    key (headWord),
    key (wordClass)
) default charset=utf8mb4 collate=utf8mb4_bin;

create table workpart (
    id bigint not null primary key,
    tag varchar(64) not null unique,
    isWork tinyint not null,
    title varchar(255) not null,
    type varchar(64) not null,
    parent bigint,
    hasChildren tinyint not null,
    hasText tinyint not null,
    corpus bigint not null,
    work bigint not null,
    pubDateStart int,
    pubDateEnd int,
    workOrdinal int not null,
    level int not null,
    numAuthors int not null,
    numWordsCum bigint not null,
    numWordsNonCum bigint not null,
    numWordPartsCum bigint not null,
    numWordPartsNonCum bigint not null,
    key (parent),
    key (corpus),
    key (work)
) default charset=utf8mb4 collate=utf8mb4_bin;

create table ancestorof (
    ancestor bigint not null,
    part bigint not null,
    primary key (ancestor, part),
    key (part)
) default charset=utf8mb4 collate=utf8mb4_bin;

create table corpus (
    id bigint not null primary key,
    tag varchar(64) not null unique,
    title varchar(255) not null,
    numWorks int not null,
    numAuthors int not null,
    numWords bigint not null,
    numWordParts bigint not null
) default charset=utf8mb4 collate=utf8mb4_bin;

create table authors_works (
    author bigint not null,
    work bigint not null,
    primary key (author, work),
    key (work)
) default charset=utf8mb4 collate=utf8mb4_bin;

create table author (
    id bigint not null primary key,
    name varchar(255) not null,
    birthYear int,
    deathYear int,
    numWorks int not null,
    numCorpora int not null,
    numWords bigint not null,
    numWordParts bigint not null
) default charset=utf8mb4 collate=utf8mb4_bin;

create table spelling (
    id bigint not null primary key,
    spelling varchar(255) not null,
    length int not null,
    key (spelling)
) default charset=utf8mb4 collate=utf8mb4_bin;

create table wordformcount (
    nodeLevel tinyint not null,
    corpus bigint not null,
    work bigint,
    workPart bigint,
    lemma bigint not null,
    pos bigint not null,
    spelling bigint not null,
    countCum bigint not null,
    countNonCum bigint not null,
    key (nodeLevel, corpus),
    key (work),
    key (workPart),
    key (lemma),
    key (pos),
    key (spelling)
) default charset=utf8mb4 collate=utf8mb4_bin;

create table authorcount (
    author bigint not null,
    lemma bigint not null,
    pos bigint not null,
    spelling bigint not null,
    countCum bigint not null,
    key (author),
    key (lemma),
    key (pos),
    key (spelling)
) default charset=utf8mb4 collate=utf8mb4_bin;

create table punc (
    id int not null primary key,
    str varchar(255) not null
) default charset=utf8mb4 collate=utf8mb4_bin;

create table word (
    tag varchar(64) not null,
    corpus bigint not null,
    work bigint not null,
    workPart bigint not null,
    lemma bigint not null,
    pos bigint not null,
    spelling bigint not null,
    puncBefore int not null,
    puncAfter int not null,
    lineBreak tinyint not null,
    numWordParts int not null,
    wordPartIndex int not null,
    workOrdinal bigint not null,
    colOrdinal bigint not null,
    primary key (tag, wordPartIndex),
    key (work, workOrdinal),
    key (workPart),
    key (lemma),
    key (pos),
    key (spelling),
    key (colOrdinal)
) default charset=utf8mb4 collate=utf8mb4_bin;

create table html (
    tag varchar(64) not null primary key,
    str mediumtext not null
) default charset=utf8mb4 collate=utf8mb4_bin;
